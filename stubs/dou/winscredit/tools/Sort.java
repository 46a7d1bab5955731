// Stand-in for the offer-wall SDK's list order (dou.winscredit.tools.Sort): offers not yet
// installed first, then the larger credit first.
package dou.winscredit.tools;

import dou.winscredit.entity.AppInfo;

import java.util.Comparator;

public class Sort implements Comparator<AppInfo> {
	public int compare(AppInfo a, AppInfo b) {
		if (a.getIsInstall() != b.getIsInstall())
			return a.getIsInstall() ? 1 : -1;
		return Integer.compare(b.getCount(), a.getCount());
	}
}
