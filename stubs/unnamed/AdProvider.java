// Stand-in for the ads library's entry point.
package unnamed;

import android.content.Context;

public class AdProvider {

    public static RewardedAdUnit getRewardedAdUnit(Context context) {
        return new RewardedAdUnit();
    }
}
