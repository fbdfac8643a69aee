// Stand-in for the push SDK's callback of tag and alias requests.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set tags);
}
