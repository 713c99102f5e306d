package com.brirozo.dipper.homepage;

import com.brirozo.dipper.testing.TestServer;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** For test classes whose tests start main screens (Screens.startMain): the server before each test, the screens closed after it. */
public abstract class MainScreenTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = TestServer.get();
    }

    @After
    public void closeMainScreens() {
        Screens.closeMainScreens();
    }
}
