// Stand-in for the BottomBar library (not served by the Maven registry).
// The bar reads its tabs from the XML resource named by the layout attribute bb_tabXmlResource
// (app:bb_tabXmlResource="@xml/bottombar_tabs", declared as <attr name="bb_tabXmlResource"
// format="reference"/> in the app's res/values), in this form:
//   <tabs>
//       <tab id="@+id/tab_home" title="@string/..." icon="@drawable/..." />
//       ...
//   </tabs>
// Each tab is a view carrying the tab's id, holding an icon (id bb_bottom_bar_icon of the app)
// and a title. A tap selects the tab (select listener) or, on the selected tab, reports a reselect.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import org.xmlpull.v1.XmlPullParser;

public class BottomBar extends LinearLayout {

    private int mSelected = -1;
    private OnTabSelectListener mSelectListener;
    private OnTabReselectListener mReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int tabsXml = attrs == null ? 0 : resourceAttribute(attrs, "bb_tabXmlResource");
        if (tabsXml != 0) {
            addTabs(tabsXml);
        }
    }

    /** The resource id of the attribute with that name, whatever namespace it was written in. */
    private static int resourceAttribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void addTabs(int xmlRes) {
        int iconId = getResources().getIdentifier("bb_bottom_bar_icon", "id", getContext().getPackageName());
        float density = getResources().getDisplayMetrics().density;
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                LinearLayout tab = new LinearLayout(getContext());
                tab.setOrientation(VERTICAL);
                tab.setGravity(Gravity.CENTER);
                tab.setId(resourceAttribute(parser, "id"));

                AppCompatImageView icon = new AppCompatImageView(getContext());
                icon.setId(iconId);
                int iconRes = resourceAttribute(parser, "icon");
                if (iconRes != 0) {
                    icon.setImageResource(iconRes);
                }
                int size = (int) (24 * density);
                tab.addView(icon, new LayoutParams(size, size));

                TextView title = new TextView(getContext());
                int titleRes = resourceAttribute(parser, "title");
                title.setText(titleRes != 0 ? getResources().getString(titleRes) : textAttribute(parser, "title"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                title.setGravity(Gravity.CENTER);
                tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                final int position = getChildCount();
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (position == mSelected) {
                            if (mReselectListener != null) mReselectListener.onTabReSelected(v.getId());
                        } else {
                            selectTabAtPosition(position);
                        }
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        } finally {
            parser.close();
        }
        showSelection();
    }

    private static String textAttribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** Selects the tab at position and tells the select listener, unless it is selected already. */
    public void selectTabAtPosition(int position) {
        if (position == mSelected || position < 0 || position >= getChildCount()) {
            return;
        }
        mSelected = position;
        showSelection();
        if (mSelectListener != null) {
            mSelectListener.onTabSelected(getChildAt(position).getId());
        }
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelected);
            tab.setAlpha(i == mSelected ? 1f : 0.6f);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mReselectListener = listener;
    }

    // The selected tab outlives a re-creation of the activity; restoring it tells no listener.
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("selected", mSelected);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        mSelected = bundle.getInt("selected", -1);
        showSelection();
    }
}
