package net.sytatra.rr;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

/**
 * A server on localhost that answers each path with the body put for it, or 404. Starting it
 * points rr.host at it, so the program's addresses reach it.
 */
public class TestServer {
	public static final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
	private static HttpServer server;
	
	public static synchronized void start() throws IOException {
		if(server == null){
			server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
			server.createContext("/", exchange -> {
				byte[] body = bodies.get(exchange.getRequestURI().getRawPath());
				if(body == null){
					exchange.sendResponseHeaders(404, -1);
				}else{
					exchange.sendResponseHeaders(200, body.length);
					try(OutputStream out = exchange.getResponseBody()){
						out.write(body);
					}
				}
				exchange.close();
			});
			server.start();
			System.setProperty("rr.host", "http://localhost:" + server.getAddress().getPort());
		}
		bodies.clear();
	}
	
	public static void put(String path, String body){
		bodies.put(path, body.getBytes(StandardCharsets.UTF_8));
	}
}
