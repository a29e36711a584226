/*
 * Stand-in for the PdfViewPager library's renderer, which no registry serves: it opens the
 * downloaded PDF (by its file name, in the app's cache folder) and gives one plain page view per
 * page of it, labelled with the page number; the page content itself is not drawn.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    private final Context context;
    private final int pages;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        this.pages = countPages(new File(context.getCacheDir(), fileName));
    }

    private static int countPages(File pdf) {
        int count = 0;
        try {
            InputStream in = new FileInputStream(pdf);
            byte[] bytes = new byte[(int) pdf.length()];
            int off = 0, read;
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) > 0) {
                off += read;
            }
            in.close();
            Matcher m = PAGE.matcher(new String(bytes, "ISO-8859-1"));
            while (m.find()) {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int getCount() {
        return pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("Page " + (position + 1) + " / " + pages);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
