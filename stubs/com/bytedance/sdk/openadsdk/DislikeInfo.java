// Stand-in for the ad SDK's dislike info (an ad service, not rebuilt): the reasons offered.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

public class DislikeInfo {
    /**
     * The list is fixed here, while the real SDK gives each ad its own reasons.
     */
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("内容重复"));
    }
}
