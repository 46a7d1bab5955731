/*
 * Receives callbacks from the download Engine that InitTask initialises: it supplies the engine's
 * log configuration and forwards finished downloads to TaskCompleteHandler, while the other
 * notifications do nothing.
 */
package com.dranero.escore.sdk.net;

import com.ThousandFeet.net.engine.AppApiInterface;
import com.ThousandFeet.net.engine.EngineConfigInfo;
import com.ThousandFeet.net.engine.LogUtil;
import com.ThousandFeet.net.engine.download.DownloadInfo;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.ads.TaskCompleteHandler;

import java.util.List;

/**
 * 引擎服务的回调类
 *
 */
public class EngineCallback implements AppApiInterface {

	private static EngineCallback instance = null;

	/**
	 * Creates the shared instance on first use; later calls return that same object.
	 */
	public static EngineCallback getInstance() {
		if (instance == null) {
			instance = new EngineCallback();
		}
		return instance;
	}

	/**
	 * 引擎配置接口
	 */
	@Override
	public EngineConfigInfo getEngineConfigInfo() {
		EngineConfigInfo result = null;
		try {
			String logPath = "/SdkDownloads/.Log/";
			int totalLines = EScoreSdk.logTotalLines;
			int reserveNum = 3;
			result = new EngineConfigInfo(logPath, totalLines, reserveNum);
		} catch (Exception e) {
			LogUtil.debug("[ERR]", "getEngineConfigInfo: " + e);
		}
		// Returns null when the config cannot be built, after logging the error.
		return result;
	}

	// ====== [ notify相关接口 ] ======

	/**
	 * 通知app有新的任务
	 */
	@Override
	public void notifyApp(DownloadInfo downloadInfo) {
	}

	/**
	 * 通知有任务下载失败
	 */
	@Override
	public void notifyDownloadError(DownloadInfo downloadInfo, int flag) {

	}

	/**
	 * 通知有任务已经完成下载
	 */
	@Override
	public void notifyDownloadFinish(DownloadInfo downloadInfo) {
		// Only the download id is passed on; the rest of DownloadInfo is not used.
		TaskCompleteHandler.onDownloadFinish(downloadInfo.mId);
	}

	/**
	 * 通知引擎关闭
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void notifyAppEngineClose(List taskList) {
	}

	/**
	 * 通知有任务待下载
	 */
	@Override
	public void notifyQdaTasksToDownload(List taskList, boolean istask) {
	}

}
