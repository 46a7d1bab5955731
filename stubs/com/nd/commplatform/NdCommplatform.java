// Stand-in for the 91 platform SDK (com.nd.commplatform.NdCommplatform): there is no platform
// here and the player is not logged in. Requests answer with a non-zero event and no result, and
// the platform's screens (home, friends, BBS, achievements, leaderboards) open nothing.
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserRankInfo;

public class NdCommplatform {
	/** The event a request answers with while nobody is logged in. */
	public static final int NOT_LOGGED_IN = -102;

	private static final NdCommplatform instance = new NdCommplatform();

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndEnterPlatform(int orientation, Context context) {
	}

	public void ndEnterFriendCenter(int orientation, Context context) {
	}

	public void ndEnterAppBBS(Context context, int orientation) {
	}

	public void ndOpenAchievement(Context context, int orientation) {
	}

	public void ndOpenLeaderBoard(Context context, String leaderBoardId, int orientation) {
	}

	public void ndGetAppMyFriendList(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdFriendUserInfo>> callback) {
		callback.callback(NOT_LOGGED_IN, null);
	}

	public void ndGetAppUserList(NdPagination pagination, Context context,
			NdCallbackListener<NdPageList<NdStrangerUserInfo>> callback) {
		callback.callback(NOT_LOGGED_IN, null);
	}

	public void ndGetUserLeaderBoardInfoList(Context context, String uin, String leaderBoardId, int type,
			int flag, NdPagination pagination, NdCallbackListener<NdRankPageList<NdUserRankInfo>> callback) {
		callback.callback(NOT_LOGGED_IN, null);
	}
}
