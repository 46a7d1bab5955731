// Stand-in for the offer-wall SDK's offer screen (dou.winscredit.CreditDetail): it shows the offer
// ("appInfo") and its credit, and its download button downloads the offered app into the SD card's
// download folder with DownloadThread, which then asks to install it.
package dou.winscredit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dou.winscredit.entity.AppInfo;
import dou.winscredit.tools.DownloadThread;
import dou.winscredit.tools.NotificationManagerTool;

public class CreditDetail extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AppInfo app = (AppInfo) getIntent().getSerializableExtra("appInfo");
		final String appKey = getIntent().getStringExtra("appKey");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(app.getAppName() + "\n" + app.getAppwords() + "\n完成任务可以获得 " + app.getCount() + " 积分");
		layout.addView(text);
		final Button download = new Button(this);
		download.setText("免费下载");
		download.setOnClickListener(v -> {
			download.setEnabled(false);
			String folder = Environment.getExternalStorageDirectory().getPath() + "/download/";
			new DownloadThread(this, app, folder, new NotificationManagerTool(this), appKey,
					new DownloadThread.AfterDownloader() {
						public void setProgressBar(int progress) {
						}

						public void downloaderSuccess() {
							download.setText("下载完成");
						}
					}).start();
		});
		layout.addView(download);
		setContentView(layout);
	}
}
