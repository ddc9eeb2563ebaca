package com.tencent.mocmna.mvp.diagonse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.NetCommHandler;
import com.tencent.mocmna.framework.MnaContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import unnamed.DiagnoseRuleSet;
import unnamed.UdpQualityTester;

/** The game speed test's UDP loop against the server stand-in's echo, and the diagnosis rules. */
@RunWith(RobolectricTestRunner.class)
public class GameSpeedTestTest {
    private StubServer server;
    private int fd;
    private final List<int[]> samples = Collections.synchronizedList(new ArrayList<int[]>());

    @Before
    public void setUp() throws Exception {
        MnaContext.setApplicationContext(RuntimeEnvironment.getApplication());
        server = new StubServer(Files.createTempDirectory("speed"), 0, new int[]{0}, new int[0]).start();
        fd = NetComm.getFd(500);
        // the native side's callbacks, as the presenter forwards them
        NetComm.setNetCommHandler(new NetCommHandler() {
            @Override
            public int addSendPkg(int sockFd, int seq, long timestamp) {
                return UdpQualityTester.addSendTime(sockFd, seq, timestamp);
            }

            @Override
            public int addBlockingRecvQueue(int sockFd, int seq, int type, long timestamp) {
                return UdpQualityTester.addBlockingRecvQueue2(sockFd, seq, type, timestamp);
            }
        });
        UdpQualityTester.setLossListener(new UdpQualityTester.LossListener() {
            @Override
            public void onPacketLoss(int seq, int type, int delay, int sendCount) {
                samples.add(new int[]{seq, type, delay});
            }
        });
    }

    @After
    public void tearDown() {
        UdpQualityTester.setLossListener(null);
        NetComm.setNetCommHandler(null);
        NetComm.closeFd(fd);
        server.stop();
    }

    private UdpQualityTester.QualityReport run(int port) {
        UdpQualityTester.LrcConfig config = new UdpQualityTester.LrcConfig();
        config.sockfd = fd;
        config.speedIp = "127.0.0.1";
        config.speedport = port;
        config.pushIp = "127.0.0.1";
        config.pushport = port;
        config.sendInterval = 30;
        config.sendLen = 32;
        config.originDtType = 4; // Wi-Fi path
        config.timeoutMills = 1500;
        config.waitingMills = 1000;
        config.pushTimes = 30;
        assertEquals(0, UdpQualityTester.startUdpLoop(config));
        return UdpQualityTester.buildReport();
    }

    @Test
    public void echoedGamePacketsArriveInOrderWithTheirDelays() {
        UdpQualityTester.QualityReport report = run(server.udpPort(0));
        assertTrue("sent " + report.gameSendCount, report.gameSendCount >= 10);
        assertEquals(0, report.gameLossCount);
        // every seq reached the listener once, in order, on the Wi-Fi line (type 0)
        assertTrue(samples.size() + " of " + report.gameSendCount, samples.size() >= report.gameSendCount - 1);
        // (a slow start may push the first few past the line)
        int inTime = 0;
        for (int i = 0; i < samples.size(); i++) {
            assertEquals(i, samples.get(i)[0]);
            assertEquals(UdpQualityTester.TYPE_WIFI_GAME, samples.get(i)[1]);
            inTime += samples.get(i)[2] < UdpQualityTester.MAX_DELAY ? 1 : 0;
        }
        assertTrue(inTime + " of " + samples.size(), inTime >= samples.size() / 2);
    }

    @Test
    public void withoutEchoEveryPacketIsLostAtTheMaximumDelay() throws Exception {
        int closed;
        try (java.net.DatagramSocket s = new java.net.DatagramSocket()) {
            closed = s.getLocalPort();
        }
        UdpQualityTester.QualityReport report = run(closed);
        assertTrue(report.gameSendCount >= 10);
        assertEquals(report.gameSendCount, report.gameLossCount);
        assertEquals(1.0, report.lossRate, 0.0001);
        assertTrue(samples.size() > 0);
        for (int[] s : samples) {
            assertEquals(UdpQualityTester.MAX_DELAY, s[2]);
        }
    }

    @Test
    public void rulesGiveTheFirstMatchingColourAndCalculatorErrors() {
        DiagnoseRuleSet rules = new DiagnoseRuleSet();
        Map<String, Long> params = new HashMap<>();
        params.put("F", 120L);
        params.put("G", 60L);
        params.put("M", 3L);
        params.put("C", 1L);
        ExpressionCalculator calculator = new ExpressionCalculator(params);
        assertEquals(2, firstMatch(calculator, rules.routerRules).color);
        assertEquals(1, firstMatch(calculator, rules.exportRules).color);
        assertEquals("当前设备数合适", firstMatch(calculator, rules.terminalRules).desc);
        assertEquals(2, firstMatch(calculator, rules.signalRules).color);
        // precedence: * before +, comparisons before &&
        assertEquals(14, calculator.calculate("$($#3$+$#4$)$*$#2$"));
        assertEquals(11, calculator.calculate("$#3$+$#4$*$#2$"));
        // equal levels group left to right: (8-3)-2
        assertEquals(3, calculator.calculate("$#8$-$#3$-$#2$"));
        assertEquals(1, calculator.calculate("$F$>$#100$&&$M$<$#5$"));
        // unknown variable: 0; unmatched ')': infix error; division by zero: suffix error
        assertEquals(ExpressionCalculator.ZERO, calculator.calculate("$Q$>$#1$"));
        assertEquals(ExpressionCalculator.ERROR_INFIX, calculator.calculate("$#1$+$#2$)$"));
        assertEquals(ExpressionCalculator.ERROR_SUFFIX, calculator.calculate("$#1$/$#0$"));
    }

    private static DiagnoseRule firstMatch(ExpressionCalculator calculator, DiagnoseRule[] rules) {
        for (DiagnoseRule rule : rules) {
            if (calculator.calculate(rule.expression) == 1) {
                return rule;
            }
        }
        return null;
    }
}
