/*
 * Runs PayManager against a local PayServer on its fixed port, covering new order ids, the check
 * of paid orders and finishing an order. Paid orders reach the game as messages read back through
 * Harness.unityMessages.
 */
package com.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private PayServer server;

    @Before
    public void startTheServer() throws Exception {
        // Each test builds its own server and stops it afterwards, so no test runs against a
        // server another test used.
        server = new PayServer(PayServer.PORT);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /** Runs CheckOrder and waits until the game has heard of the last paid order. */
    private static void checkOrder(String account, String lastPaid) throws Exception {
        // CheckOrder's report arrives asynchronously, so the test polls, for up to ten seconds,
        // until the message for lastPaid appears.
        PayManager.CheckOrder(account, true);
        Harness.await(() -> Harness.unityMessages().contains("SDK / IAPS_Buy / 50gold||" + lastPaid));
    }

    @Test
    public void getOrderIdReturnsTheServersIdOrNullWithNoServer() {
        // Two requests with the same account, amount and product must still give different ids;
        // once the server is stopped the call returns null instead of throwing.
        String first = PayManager.getOrderId("player1", 600, "50gold");
        assertNotNull(first);
        assertFalse(first.equals(PayManager.getOrderId("player1", 600, "50gold")));
        server.stop();
        assertNull(PayManager.getOrderId("player1", 600, "50gold"));
    }

    @Test
    public void checkOrderSavesAndReportsThePlayersPaidOrders() throws Exception {
        String paid = PayManager.getOrderId("player1", 600, "50gold");
        PayManager.getOrderId("player1", 1000, "100gold");
        // player2's paid order and player1's unpaid 100gold order must both be left out: only
        // player1's paid order is kept and reported, as SDK / IAPS_Buy / 50gold||id.
        server.markPaid(PayManager.getOrderId("player2", 600, "50gold"));
        server.markPaid(paid);
        checkOrder("player1", paid);
        assertEquals(Collections.singletonList(paid), PayManager.mOrderList);
        assertEquals(Collections.singletonList("SDK / IAPS_Buy / 50gold||" + paid), Harness.unityMessages());
    }

    @Test
    public void checkOrderWithNothingSavedAndNoNeedAsksNothing() throws Exception {
        // With the saved list emptied and need false, CheckOrder must not contact the server; the
        // 300 ms sleep gives any stray request time to be counted.
        PayManager.resetOrderList();
        PayManager.CheckOrder("player1", false);
        Thread.sleep(300);
        assertEquals(0, server.checkRequests.get());
    }

    @Test
    public void finishOrderEndsAKnownOrderOnly() throws Exception {
        String finished = PayManager.getOrderId("player1", 600, "50gold");
        String open = PayManager.getOrderId("player1", 600, "50gold");
        server.markPaid(finished);
        server.markPaid(open);
        // FinishOrder is true for an id the server issued and false for an unknown one; the
        // finished order then drops out, so the later check keeps and reports only the open one.
        assertTrue(PayManager.FinishOrder(finished));
        assertFalse(PayManager.FinishOrder("no-such-order"));
        checkOrder("player1", open);
        assertEquals(Collections.singletonList(open), PayManager.mOrderList);
    }
}
