/*
 * Builds a Spark batch request for a Livy server through chained setters, then posts it. Each
 * setter returns this and writes into a LivyArgument kept per calling thread. That argument is
 * created lazily by getLivyArgument, so threads sharing one helper build separate requests. run
 * serializes the calling thread's argument to JSON and posts it to the batches endpoint, so the
 * setters must run on the same thread before run. The argument stays on the thread after posting,
 * so a later chain on that thread starts from the earlier values.
 */
package com.gg.data.common.livy;

import com.alibaba.fastjson.JSONObject;
import com.gg.data.common.livy.entity.LivyArgument;
import com.gg.data.common.livy.util.HttpUtils;
import com.gg.data.common.livy.util.LivyContants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivyHelper {

    private ThreadLocal<LivyArgument> livyArgumentThreadLocal = new ThreadLocal<>();

    /**
     * FILE_KEY = 必选参数
     *
     * @param file
     * @return
     */
    public LivyHelper setAppJar(String file) {
        // Sets the field serialized as file, the path of the application jar.
        getLivyArgument().setFile(file);
        return this;
    }

    public LivyHelper setProxyUser(String proxyUser) {
        getLivyArgument().setProxyUser(proxyUser);
        return this;
    }

    /**
     * CLASSNAME_KEY = PATH(如:"com.demo.Main.scala"), 必选参数
     *
     * @param className
     * @return
     */
    public LivyHelper setClassName(String className) {
        getLivyArgument().setClassName(className);
        return this;
    }

    /**
     * ARGS_KEY = Array[String]
     *
     * @param args
     * @return
     */
    public LivyHelper setArgs(List<String> args) {
        getLivyArgument().setArgs(args);
        return this;
    }

    /**
     * JARS_KEY = Array[PATH]
     *
     * @param jars
     * @return
     */
    public LivyHelper setJars(List<String> jars) {
        getLivyArgument().setJars(jars);
        return this;
    }

    /**
     * FILES_KEY = Array[PATH]
     *
     * @param files
     * @return
     */
    public LivyHelper setConfigFiles(List<String> files) {
        getLivyArgument().setFiles(files);
        return this;
    }

    /**
     * DRIVER_MEMORY_KEY = [数字]+[单位] 如:1G
     *
     * @param driverMemory
     * @return
     */
    public LivyHelper setDriverMemory(String driverMemory) {
        getLivyArgument().setDriverMemory(driverMemory);
        return this;
    }

    /**
     * DRIVER_CORES_KEY = Int
     *
     * @param driverCores
     * @return
     */
    public LivyHelper setDriverCores(Integer driverCores) {
        getLivyArgument().setDriverCores(driverCores);
        return this;
    }

    /**
     * EXECUTOR_MEMORY_KEY = [数字]+[单位] 如:1G
     *
     * @param executorMemory
     * @return
     */
    public LivyHelper setExecutorMemory(String executorMemory) {
        getLivyArgument().setExecutorMemory(executorMemory);
        return this;
    }

    /**
     * EXECUTOR_CORES_KEY = Int
     *
     * @param executorCores
     * @return
     */
    public LivyHelper setExecutorCores(Integer executorCores) {
        getLivyArgument().setExecutorCores(executorCores);
        return this;
    }

    /**
     * NUM_EXECUTORS_KEY = Int
     *
     * @param numExecutors
     * @return
     */
    public LivyHelper setNumExecutors(Integer numExecutors) {
        getLivyArgument().setNumExecutors(numExecutors);
        return this;
    }

    /**
     * 其它的参数设置
     *
     * @param conf
     * @return
     */
    public LivyHelper setOtherConf(Map<String, Object> conf) {
        // Replaces the whole conf map instead of merging into it, so earlier entries are dropped;
        // passing null leaves conf null.
        getLivyArgument().setConf(conf);
        return this;
    }

    /**
     * 应用名称
     *
     * @param appName
     * @return
     */
    public LivyHelper setAppName(String appName) {
        getLivyArgument().setName(appName);
        return this;
    }

    /**
     * On a thread's first call, creates and stores a LivyArgument that starts with the
     * LivyContants defaults; later calls on that thread return the same object. The lock is on the
     * helper instance.
     */
    private synchronized LivyArgument getLivyArgument() {
        if (null == livyArgumentThreadLocal.get()) {
            LivyArgument livyArgument = new LivyArgument();
            livyArgumentThreadLocal.set(livyArgument);
            return livyArgument;
        }
        return livyArgumentThreadLocal.get();
    }

    /**
     * 执行livy程序
     * @param livyHost
     */
    public synchronized void run(String livyHost) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("X-Requested-By", "yarn");
        // fastjson builds the body from the argument's getters, giving keys such as file,
        // className, args and driverMemory, which match the Livy batch request fields. The path is
        // appended directly, so livyHost should not end with a slash: host h gives h/batches. run
        // returns nothing to the caller.
        HttpUtils.postAccess(livyHost + LivyContants.BATCHES_URL, headers, JSONObject.toJSONString(getLivyArgument()));
    }
}
