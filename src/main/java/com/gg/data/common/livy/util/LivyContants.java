/*
 * Holds the default Spark resource values that LivyArgument starts from, and the batch endpoint
 * path that LivyHelper appends to the Livy host.
 */
package com.gg.data.common.livy.util;

public class LivyContants {

    public static final String DEFAULT_DRIVER_MEMORY = "1G";
    public static final Integer DEFAULT_DRIVER_CORES = 1;
    public static final String DEFAULT_EXECUTOR_MEMORY = "1G";
    public static final Integer DEFAULT_EXECUTOR_CORES = 1;
    public static final Integer DEFAULT_NUM_EXECUTORS = 5;

    //POST:/batches : 创建一个spark submit 对象
    public static final String BATCHES_URL = "/batches";


}
