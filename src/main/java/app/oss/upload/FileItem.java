/*
 * Pairs a local file path with the name used to build its storage key; both are set once in the
 * constructor.
 */
package app.oss.upload;

public class FileItem {

    private String filePath;
    private String fileName;

    public FileItem(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }
}
