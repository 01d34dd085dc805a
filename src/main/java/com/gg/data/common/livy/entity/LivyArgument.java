/*
 * Holds the fields of one Livy batch request as a mutable bean whose getters define the JSON keys
 * when LivyHelper serializes it. Resource fields start from the LivyContants defaults, and conf
 * starts as an empty map. name, file, proxyUser, className and the three lists start null until
 * set. Setters return this so calls can be chained.
 */
package com.gg.data.common.livy.entity;

import com.gg.data.common.livy.util.LivyContants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivyArgument {

    private String name;  //app name

    private String file;  //参数必选、jar包

    private String proxyUser;

    private String className; //参数必选

    private List<String> args;

    private List<String> jars;

    private List<String> files;

    /**
     * These defaults hold only until a setter runs; passing null replaces the default with null.
     */
    private String driverMemory = LivyContants.DEFAULT_DRIVER_MEMORY;

    private Integer driverCores = LivyContants.DEFAULT_DRIVER_CORES;

    private String executorMemory = LivyContants.DEFAULT_EXECUTOR_MEMORY;

    private Integer executorCores = LivyContants.DEFAULT_EXECUTOR_CORES;

    private Integer numExecutors = LivyContants.DEFAULT_NUM_EXECUTORS;

    /**
     * Starts empty rather than null, so an unset conf still goes into the request body as an empty
     * object.
     */
    private Map<String, Object> conf = new HashMap<>();


    public String getName() {
        return name;
    }

    public LivyArgument setName(String name) {
        this.name = name;
        return this;
    }

    public String getFile() {
        return file;
    }

    public LivyArgument setFile(String file) {
        this.file = file;
        return this;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public LivyArgument setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
        return this;
    }

    public String getClassName() {
        return className;
    }

    public LivyArgument setClassName(String className) {
        this.className = className;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getArgs() {
        return args;
    }

    /**
     * Stores the caller's list reference, so changes made to that list before serialization show
     * up in the request.
     */
    public LivyArgument setArgs(List<String> args) {
        this.args = args;
        return this;
    }

    public List<String> getJars() {
        return jars;
    }

    public LivyArgument setJars(List<String> jars) {
        this.jars = jars;
        return this;
    }

    public List<String> getFiles() {
        return files;
    }

    public LivyArgument setFiles(List<String> files) {
        this.files = files;
        return this;
    }

    public String getDriverMemory() {
        return driverMemory;
    }

    public LivyArgument setDriverMemory(String driverMemory) {
        this.driverMemory = driverMemory;
        return this;
    }

    public Integer getDriverCores() {
        return driverCores;
    }

    public LivyArgument setDriverCores(Integer driverCores) {
        this.driverCores = driverCores;
        return this;
    }

    public String getExecutorMemory() {
        return executorMemory;
    }

    public LivyArgument setExecutorMemory(String executorMemory) {
        this.executorMemory = executorMemory;
        return this;
    }

    public Integer getExecutorCores() {
        return executorCores;
    }

    public LivyArgument setExecutorCores(Integer executorCores) {
        this.executorCores = executorCores;
        return this;
    }

    public Integer getNumExecutors() {
        return numExecutors;
    }

    public LivyArgument setNumExecutors(Integer numExecutors) {
        this.numExecutors = numExecutors;
        return this;
    }

    public Map<String, Object> getConf() {
        return conf;
    }

    /**
     * Replaces the map, so entries added earlier through getConf are lost.
     */
    public LivyArgument setConf(Map<String, Object> conf) {
        this.conf = conf;
        return this;
    }
}
