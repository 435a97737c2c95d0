// Stand-in for the CSJ ad SDK, which no registry here serves: only the members this app calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
