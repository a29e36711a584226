/*
 * Stand-in for the PdfViewPager library, which no registry serves: file-name helper.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /** The last part of the URL's path, e.g. "42milkbill.pdf". */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
