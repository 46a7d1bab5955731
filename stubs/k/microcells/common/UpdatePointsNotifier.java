// Stand-in for the points wall SDK's callback (k.microcells.common.UpdatePointsNotifier): how a
// points request answers.
package k.microcells.common;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
