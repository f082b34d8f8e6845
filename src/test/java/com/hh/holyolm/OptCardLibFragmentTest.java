/*
 * Checks the operation-card tab: with no library file it shows a toast, and with a two-card
 * ActionCardLib.xml in the action library folder it lists both cards and, on a tap, loads that
 * card's PDF into the pdf.js viewer in the app's assets.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OptCardLibFragmentTest {
    @Test
    public void missingLibraryShowsToast() {
        Fixtures.startOn(R.id.navigation_opt_lib);
        assertEquals("未找到库文件.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsCardsAndShowsTappedCardsPdf() throws Exception {
        File action = new File(Fixtures.libsDir(), "action");
        Fixtures.write(new File(action, "ActionCardLib.xml"),
                Fixtures.actionLib("OC-1|A|oc1|oc1.pdf|减震支柱检查", "OC-2|B|oc2|oc2.pdf|刹车检查"));
        MainActivity activity = Fixtures.startOn(R.id.navigation_opt_lib);

        RecyclerView list = activity.findViewById(R.id.cardlist);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is OC-2, matching the order of the cards in the XML.
        assertEquals("OC-2|B|刹车检查", Fixtures.rowText(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        WebView webView = activity.findViewById(R.id.webView);
        // The PDF path joins the action folder with the card's package and pdf attributes,
        // oc2/oc2.pdf, and goes to the viewer as its file parameter.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=file://" + action + "/oc2/oc2.pdf",
                shadowOf(webView).getLastLoadedUrl());
    }
}
