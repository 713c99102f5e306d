// Stand-in for Hyphenate IM's com.hyphenate.chat.EMGroupManager: no groups are kept here.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
