package com.seltaza.partyboy.mine;

import com.seltaza.partyboy.AppTestBase;
import org.junit.Before;

/** The main-screen and "Mine" tests start from a fresh app state. */
public abstract class MineTestBase extends AppTestBase {

    @Before
    public void freshAppState() throws Exception {
        resetAppState();
    }
}
