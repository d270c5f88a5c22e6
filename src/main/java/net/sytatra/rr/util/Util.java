/*
 * Network, browser and file helpers. The feed readers fetch the station's latest-programme
 * response through getHostLink, join it into one string and pull out timestamp, artist and song by
 * splitting on braces and commas. The results become Song objects, or are cleaned by form and
 * wrapped in Text-labelled Button objects. Other helpers open pages in the desktop browser, read
 * the newest version string and parse the local comma-separated file used by Language. Each reader
 * catches IOException, prints it and returns what it has or a fallback value.
 */
package net.sytatra.rr.util;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.sytatra.rr.Button;
import net.sytatra.rr.Main;

public class Util {

    /**
     * Returns every line read, in order. On an IOException it prints the trace and returns the
     * lines gathered so far, which may be none.
     */
    public static List<String> getLinkData(String link) {
        List<String> result = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(link).openStream()))) {
            String s = "";
            while ((s=br.readLine())!=null) {
                result.add(s);
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * With the system property rr.host set, such as http://localhost:8080, the link keeps its path
     * and query and takes that scheme and host instead. Unset, the link stays as it is.
     */
    public static String getHostLink(String link) {
        String host = System.getProperty("rr.host");
        if(host == null) {
            return link;
        }
        return host + link.replaceFirst("^[a-z]+://[^/]+", "");
    }
    
    /**
     * Only spaces are encoded, as %20; other characters that URI rejects raise URISyntaxException,
     * which is printed. This link does not pass through getHostLink.
     */
    public static void LoadGithubLink(String s) {
        try {
            URI uri = new URI("https://updates.example/rr/"+s.replaceAll(" ", "%20"));
            Desktop.getDesktop().browse(uri);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Artist and song are joined by a space, then every space is encoded, so "A B" and "C" produce
     * search_query=A%20B%20C.
     */
    public static void Youtube(String artist, String song) {
        try {
            String s = artist + " " + song;
            URI uri = new URI("https://www.youtube.com/results?search_query="+s.replaceAll(" ", "%20"));
            Desktop.getDesktop().browse(uri);
        } catch(IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first line of the remote file, which is null if the file is empty. On
     * IOException it falls back to Main.Version.
     */
    public static String getNewestVersion() {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(getHostLink("https://updates.example/rr/RRVersion.fps")).openStream()))) {
            return br.readLine();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return Main.Version;
    }

    /**
     * The comparison is strict, so the first of several equally long strings wins: ["ab", "cd",
     * "e"] gives "ab". A null or empty list gives "".
     */
    public static String getLongestString(List<String> list) {
        if(list!=null&&list.size()>0){
            String s = list.get(0);
            for(String str : list) {
                if(str.length()>s.length()) {s=str;}
            }
            return s;
        }
        return "";
    }
    
    public static List<Song> RadioRockDecoder() {
        List<Song> list = new ArrayList<>();
        // The whole response is joined without line breaks before splitting, so a record can span
        // input lines.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(getHostLink("http://www.radiorock.fi/api/programdata/getlatest?_=1397399239218")).openStream()))) {
            StringBuilder sb = new StringBuilder();
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            String ss = sb.toString();
            String[] data = ss.split("\\{");// Separator
            String time;
            String artist;
            String song;
            for (int i = 0; i < data.length; i++) {
                // Each chunk loses its braces and "]", and its comma fields must come in the order
                // timestamp, artist, song. A chunk missing any of them is skipped, and a comma
                // inside a value shifts the fields.
                String[] split = data[i].replaceAll("\\}", "").replace("]", "").split(",");
                if(split.length>0){
                    String[] timestamps = split[0].split("\"timestamp\":");
                    if(timestamps.length>1){
                        // Values are only trimmed, so any quotes around them remain until form
                        // removes them. For example, `"timestamp":123,"artist":"X","song":"Y"`
                        // yields time "123", artist "\"X\"" and song "\"Y\"".
                        time = timestamps[1].trim();
                        if(split.length>1){
                            String[] artists = split[1].split("\"artist\":");
                            if(artists.length>1){
                                artist = artists[1].trim();
                                if(split.length>2){
                                    String[] songs = split[2].split("\"song\":");
                                    if(songs.length>1){
                                        song = songs[1].trim();
                                        // The Song constructor takes song, artist and time in that
                                        // order.
                                        list.add(new Song(song, artist, time));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * Uses the same parsing as RadioRockDecoder, but builds Buttons directly. It does not skip
     * empty artist or song values.
     */
    public static List<Button> getRRDecoderWithButtons() {
        List<Button> list = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(getHostLink("http://www.radiorock.fi/api/programdata/getlatest?_=1397399239218")).openStream()))) {
            StringBuilder sb = new StringBuilder();
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            String ss = sb.toString();
            String[] data = ss.split("\\{");// Separator
            String time;
            String artist;
            String song;
            for (int i = 0; i < data.length; i++) {
                String[] split = data[i].replaceAll("\\}", "").replace("]", "").split(",");
                if(split.length>0){
                    String[] timestamps = split[0].split("\"timestamp\":");
                    if(timestamps.length>1){
                        time = timestamps[1].trim();
                        if(split.length>1){
                            String[] artists = split[1].split("\"artist\":");
                            if(artists.length>1){
                                artist = artists[1].trim();
                                if(split.length>2){
                                    String[] songs = split[2].split("\"song\":");
                                    if(songs.length>1){
                                        song = songs[1].trim();
                                        // Only IOException is caught, so a timestamp that is not a
                                        // plain long makes NumberFormatException leave this
                                        // method.
                                        String t = TimeDecoder.Decode(time);
                                        String text = artist+" - "+song+" - "+t;
                                        String form = form(text);
                                        // Each label uses font size 12 at (5, 12), on a 0x666666
                                        // background with a 0xff0000 border.
                                        list.add(new Button(new Text(form, 12, 5, 12), new Color(0x666666, 0xff0000)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public static List<String> LoadRadioRockList() {
        List<String> list = new ArrayList<>();
        List<Song> data = RadioRockDecoder();
        for(int i=0;i<data.size();i++) {
            String song = data.get(i).song;
            String art = data.get(i).artist;
            String time = data.get(i).time;
            // Entries whose song or artist is an empty string are dropped; the printed counts show
            // how many were dropped.
            if(!song.equals("")&&!art.equals("")) {
                String t = TimeDecoder.Decode(time);
                String txt = art+" - "+song+" - "+t;
                String form = form(txt);
                list.add(form);
            }
        }
        System.out.println("data.size: "+data.size()+", list.size: "+list.size());
        return list;
    }
    
    public static List<Button> LoadRadioRockListWithButtons() {
        Random rand = new Random();
        List<Button> list = new ArrayList<>();
        List<Song> data = RadioRockDecoder();
        for(int i=0;i<data.size();i++) {
            String song = data.get(i).song;
            String art = data.get(i).artist;
            String time = data.get(i).time;
            if(!song.equals("")&&!art.equals("")) {
                String t = TimeDecoder.Decode(time);
                String txt = art+" - "+song+" - "+t;
                String text = form(txt);
                // nextInt's bound is exclusive, so the border colour falls in 0..0xFFFFFE and
                // 0xFFFFFF is never picked. A new Random is made on each call.
                int col = rand.nextInt(0x00FFFFFF);
                list.add(new Button(new Text(text, 12, 5, 12), new Color(0x666666, col)));
            }
        }
        System.out.println("data.size: "+data.size()+", list.size: "+list.size());
        return list;
    }
    
    /**
     * replaceAll treats each pattern as a regex; none of these contains special characters.
     * "&amp;amp;" must be removed before semicolons are stripped, or it would no longer match and
     * "&ampamp" would remain.
     */
    public static String form(String txt) {
        // Example: "\"Don&apos;t\"" becomes "Dont": the quotes go first, then "&apos", then the
        // remaining semicolon.
        return txt.replaceAll("\"", "")// removing quotes
                .replaceAll("„", "")// removing low quotes
                .replaceAll("Ã","Ä")/* A mis-decoded "Ã" most likely stands for the Finnish "Ä". */
                .replaceAll("&apos", "")// just cleaning..
                .replaceAll("&amp;amp;", "")// just cleaning..
                .replaceAll("¤", "")// just cleaning..
                .replaceAll("¶", "")// just cleaning..
                // strip remaining semicolons
                .replaceAll(";", "");
    }
    
    /* Reads the whole feed but does not parse it; always returns an empty list. */
    public static List<Song> NRJDecoder(URL url) {
        List<Song> list = new ArrayList<>();
        // The URL is opened directly, without getHostLink.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
            StringBuilder sb = new StringBuilder();
            String s = "";
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public static String[] getFileData(String path) {
        // A relative path is resolved against the working directory.
        try (BufferedReader br = new BufferedReader(new FileReader(new File(path)))) {
            String str = "";
            StringBuilder sb = new StringBuilder();
            while((str=br.readLine())!=null) {
                sb.append(str);
            }
            String s = sb.toString();
            // Lines are joined with no separator before splitting on commas, so an entry can
            // continue across lines.
            String[] comma = s.split(",");
            // The trimming and splitting below only feed the printout. For example, "A(b), C(d)"
            // prints A, b, C and d, but returns ["A(b)", " C(d)"] untrimmed.
            for(int i=0;i<comma.length;i++) {
                String name = comma[i].trim();
                String[] data = name.split("\\(");
                for(int j=0;j<data.length;j++) {
                    System.out.println("data[" + j + "]: "
                            + data[j].replaceAll("\\)", ""));
                }
            }
            return comma;
        } catch(IOException e) {
            e.printStackTrace();
            // A missing or unreadable file yields this single fallback entry, so callers never
            // receive null.
            return new String[]{"Class( DATA )Class( DATA )"};
        }
    }
}
