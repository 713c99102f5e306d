// Stand-in for the backend's private-chat services: who a conversation partner is, answered from State. The
// messages themselves go through the IM stand-in (com.hyphenate), not this server. Not part of the app.
package stubserver;

class ChatServices {

    static void register(StubServer server) {
        State st = server.state;

        // The partner ucuid as uid sees them: name, avatar and whether uid follows them (isattention).
        server.on("User.getPmUserInfo", r ->
                st.userInfo(AccountServices.known(st, r.getInt("ucuid", -1)), r.getInt("uid", -1)));
    }

    private ChatServices() {
    }
}
