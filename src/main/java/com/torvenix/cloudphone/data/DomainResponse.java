/*
 * Pairs a name with an API domain and an H5 domain. The only constructor takes all three values,
 * and the setters can replace any of them afterwards.
 */
package com.torvenix.cloudphone.data;

public class DomainResponse {
    /**
     * 域名名称
     */
    private String name;
    /**
     * API域名
     */
    private String domain;
    /**
     * H5域名
     */
    private String h5Domain;

    /**
     * Arguments are stored as given, with no null or format checks.
     */
    public DomainResponse(String name, String domain, String h5Domain) {
        this.name = name;
        this.domain = domain;
        this.h5Domain = h5Domain;
    }

    public String getDomain() {
        return domain;
    }

    public String getH5Domain() {
        return h5Domain;
    }

    public String getName() {
        return name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setH5Domain(String h5Domain) {
        this.h5Domain = h5Domain;
    }

    public void setName(String name) {
        this.name = name;
    }
}
