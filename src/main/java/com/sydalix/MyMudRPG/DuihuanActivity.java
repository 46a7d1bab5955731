/*
 * Screen for entering a redemption code. The text field accepts only digits, the close button
 * finishes the activity, and the start button checks the entry and shows a toast on error. The
 * activity also has helpers for an alert dialog and an indeterminate progress dialog, and these
 * share the progressDialog field.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.ShareData;

public class DuihuanActivity extends Activity{

	ShareData saveData;
	ProgressDialog progressDialog;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Log.e("Duihuan_Activity", "onCreate");

		setContentView(R.layout.duihuan_layout);

		// These ids must exist in duihuan_layout, or the casts and the listener calls fail when
		// the screen is created.
		Button Btn_start = (Button) findViewById(R.id.Btn_start);
		Button Btn_close = (Button) findViewById(R.id.Btn_close);
		final EditText duihuan_text = (EditText) findViewById(R.id.duihuan_text);

		saveData = new ShareData(this, "MyMudRPG");
		duihuan_text.setFocusable(true); // 设置可获得焦点  
		duihuan_text.setFocusableInTouchMode(true);//设置可触摸   
		// Key events outside 0 to 9 are dropped; TYPE_CLASS_NUMBER asks the input method for a
		// numeric keyboard.
		duihuan_text.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				// Only these ten characters pass; letters or a pasted '-' are filtered out before
				// they reach the field.
				char[] array=new char[]{'1','2','3', '4', '5', '6', '7', '8', '9', '0'};  
				return array;
			}

			public int getInputType() {   
				return android.text.InputType.TYPE_CLASS_NUMBER;  
			}});


		Btn_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				DuihuanActivity.this.finish();

			}


		});
		Btn_start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {


				// Only two cases get feedback: an empty field shows 你未输入任何兑换码!, and any length but
				// 13 shows 兑换码错误!, so "12345" gets the error toast. A 13-digit entry passes both
				// checks and no toast appears.
				if(duihuan_text.getText().toString().equals("")){
					showMsg("你未输入任何兑换码!");
				}else if(!(duihuan_text.getText().toString().length()==13)){
					showMsg("兑换码错误!");
				}

			}


		});

	}



	/**
	 * The dialog always shows R.drawable.icon, and its only button closes the dialog without doing
	 * anything else.
	 */
	public void showMessage(String Tittle, String Message,Drawable icon) {
		AlertDialog.Builder about = new AlertDialog.Builder(this);
		about.setTitle(Tittle);
		about.setIcon(R.drawable.icon);
		about.setMessage(Message);
		about.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();

					}
				});

		about.show();
	}

	public void showMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}




	@Override
	protected void onDestroy() {

		super.onDestroy();

	}


	/**
	 * The dialog can't be cancelled by the user, so hideLoading must be called to remove it. Each
	 * call replaces progressDialog, so hideLoading reaches only the most recent dialog.
	 */
	public void showLoading() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void showLoading(String tips) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(tips);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * The null check and the reset make repeated calls harmless, for example when hideLoading runs
	 * without a matching showLoading.
	 */
	public void hideLoading() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
