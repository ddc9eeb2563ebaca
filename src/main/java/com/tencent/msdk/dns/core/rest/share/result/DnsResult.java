/*
 * Holds one DNS answer: a client IP, at most five addresses and a TTL. The public constructor
 * validates each input. It keeps only the addresses that pass the IPv6 check for type 2, or the
 * IPv4 check for any other type, and it keeps the first five in input order. Any failure throws
 * IllegalArgumentException.
 */
package com.tencent.msdk.dns.core.rest.share.result;

import android.text.TextUtils;

import com.tencent.msdk.dns.base.utils.ArrayUtils;
import com.tencent.msdk.dns.base.utils.IpChecker;
import com.tencent.msdk.dns.core.Const;

public final class DnsResult {

    public final String   clientIp;
    public final String[] ips;
    public final int      ttl;

    /**
     * Built through the private constructor, which runs no checks, because the public one rejects
     * an empty address list.
     */
    public static final DnsResult EMPTY = new DnsResult("0",
            Const.EMPTY_IPS, 0);

    public DnsResult(int ipType, String clientIp, String[] ips, int ttl) {

        if (2 != ipType) {
            ipType = 1;
        }

        if (TextUtils.isEmpty(clientIp)) {
            throw new IllegalArgumentException("clientIp".concat(" can not be empty"));
        }

        if (ArrayUtils.isEmpty(ips)) {
            throw new IllegalArgumentException("ips".concat(" can not be empty"));
        }

        // filterIps overwrites each invalid entry of the passed array with "0", so the caller's
        // own array is changed.
        String[] filteredIps = filterIps(ipType, ips);
        if (ArrayUtils.isEmpty(filteredIps)) {
            throw new IllegalArgumentException("ips".concat(" can not be empty"));
        }

        if (isInvalidTtl(ttl)) {
            throw new IllegalArgumentException("ttl".concat(" is invalid"));
        }

        this.clientIp = clientIp;
        // Seven valid addresses, for example, leave only the first five, copied into a new array.
        if (5 >= filteredIps.length) {
            this.ips = filteredIps;
        } else {
            this.ips = new String[5];
            System.arraycopy(filteredIps, 0, this.ips, 0, 5);
        }
        this.ttl = ttl;
    }

    private DnsResult(String clientIp, String[] ips, int ttl) {

        this.clientIp = clientIp;
        this.ips = ips;
        this.ttl = ttl;
    }

    private static String[] filterIps(int ipType, String[] ips) {

        int length = ips.length;
        int count = length;

        // invalid entries are marked with "0" and left out below
        for (int k = 0; k < length; ++k) {
            String ip = ips[k];
            if (2 == ipType) {
                if (!IpChecker.isValidV6(ip)) {
                    ips[k] = "0";
                    --count;
                }
            } else {
                if (!IpChecker.isValidV4(ip)) {
                    ips[k] = "0";
                    --count;
                }
            }
        }

        if (count == length) {
            return ips;
        }
        if (0 >= count) {
            return Const.EMPTY_IPS;
        }

        String[] arr = new String[count];
        // Filling arr from the back keeps input order: {"a","0","b"} with count 2 sets arr[1]="b",
        // then arr[0]="a".
        for (int i = length - 1, j = count - 1
             ; i >= 0 && j >= 0
                ; --i) {
            String ip = ips[i];
            if (!"0".equals(ip)) {
                arr[j--] = ip;
            }
        }
        return arr;
    }

    /**
     * Zero passes; only negative values are invalid.
     */
    public static boolean isInvalidTtl(int ttl) {
        return ttl < 0;
    }
}
