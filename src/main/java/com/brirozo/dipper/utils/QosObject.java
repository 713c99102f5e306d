/*
 * Plain holder for process memory (pss, vss) and CPU usage readings.
 */
package com.brirozo.dipper.utils;

public class QosObject {
    /**
     * 内存占用
     */
    public int pss;
    /**
     * CPU占用
     */
    public String cpuUsage;
    /**
     * 虚拟内存占用
     */
    public int vss;
}
