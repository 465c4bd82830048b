/*
 * Callbacks that report file-picking progress, completion, a picked name or a failure.
 */
package app.web.ui;

/**
 * 选择文件监听器
 */
public interface FileChooserListener {
    void onProgressChanged(int progress);
    void onComplete();
    void onFilePicked(String jarname);
    void onFileFailed(String error);
}
