package com.branerix.erpln.jca;

/**
 * Handle pool statistics for a specific tenant and user combination.
 */
public class PoolStatistics {

    /**
     * Tenancy.
    */
    private String mTenant;

    /**
     * User.
    */
    private String mUser;

    /**
     * Number of bshells currently being used.
    */
    private int mActiveBshells;

    /**
     * Number of bshells currently idle, available for use.
    */
    private int mIdleBshells;

    /**
     * Number of threads waiting for a bshell to be available.
    */
    private int mWaitingThreads;

    /**
     * @return Tenancy or empty string.
     */
    public String getTenant() {
        // A null tenant is returned as "" so callers need no null check. The setter stores null as
        // given.
        return mTenant != null ? mTenant : "";
    }

    /**
     * @param tenant Tenant to set.
     */
    public void setTenant(String tenant) {
        mTenant = tenant;
    }

    /**
     * @return User or empty string.
     */
    public String getUser() {
        return mUser != null ? mUser : "";
    }

    /**
     * @param user User to set.
     */
    public void setUser(String user) {
        mUser = user;
    }

    /**
     * @return Number of active bshells.
     */
    public int getActiveBshells() {
        return mActiveBshells;
    }

    /**
     * @param count Number of active bshells.
     */
    public void setActiveBshells(int count) {
        // Counts are stored as given with no range check, so a negative value passes through.
        mActiveBshells = count;
    }

    /**
     * @return Number of idle bshells.
     */
    public int getIdleBshells() {
        return mIdleBshells;
    }

    /**
     * @param count Number of idle bshells.
     */
    public void setIdleBshells(int count) {
        mIdleBshells = count;
    }

    /**
     * @return Number of waiting threads.
     */
    public int getWaitingThreads() {
        return mWaitingThreads;
    }

    /**
     * @param count Number of waiting threads.
     */
    public void setWaitingThreads(int count) {
        mWaitingThreads = count;
    }
}
