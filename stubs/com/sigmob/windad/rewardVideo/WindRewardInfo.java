// Stand-in for the Sigmob ad SDK's reward info (an ad service, not rebuilt).
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}
