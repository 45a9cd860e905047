// Stand-in for Alibaba Cloud HTTPDNS: resolves nothing, so the app's plain DNS path runs.
package com.alibaba.sdk.android.httpdns;

public interface HttpDnsService {
}
