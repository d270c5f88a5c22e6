/*
 * Maps each language to a file path and loads its comma-separated entries once, when the enum
 * initializes.
 */
package net.sytatra.rr.util;

public enum Language {
 
    FIN("res/fin.lang");
    
    private String path;
    private String[] translation;
    Language(String path) {
        this.path = path;
        this.translation = Util.getFileData(path);
    }
    
    public String getPath() {return path;}
    public String[] getTranslation() {return translation;}
}
