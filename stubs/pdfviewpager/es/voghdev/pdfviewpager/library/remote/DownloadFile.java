/*
 * Stand-in for the PdfViewPager library, which no registry serves: only the members the app calls,
 * written from its callers.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
