// Stand-in for the offer-wall SDK's list row (dou.winscredit.view.ListItemView): the offer's icon
// (2001), name (2002), words (2003) and credit line (2004), its install (2006) and open (2007)
// buttons and a download bar (2008).
package dou.winscredit.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ListItemView extends LinearLayout {
	public ListItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		ImageView icon = new ImageView(context);
		icon.setId(2001);
		addView(icon, new LayoutParams(96, 96));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		for (int id = 2002; id <= 2004; id++) {
			TextView text = new TextView(context);
			text.setId(id);
			texts.addView(text);
		}
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		bar.setId(2008);
		bar.setVisibility(View.GONE);
		texts.addView(bar);
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button install = new Button(context);
		install.setId(2006);
		install.setText("安装");
		install.setFocusable(false);
		addView(install);
		Button open = new Button(context);
		open.setId(2007);
		open.setText("打开");
		open.setFocusable(false);
		open.setVisibility(View.GONE);
		addView(open);
	}
}
