// Stand-in for AndroidPdfViewer's PDFView (the served fork needs Android-only native pdfium): a plain view that layouts can hold; the code loads nothing into it.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PDFView extends RelativeLayout {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
