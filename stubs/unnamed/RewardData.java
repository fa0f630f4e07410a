// Stand-in for the ads library's reward.
package unnamed;

public class RewardData {
}
