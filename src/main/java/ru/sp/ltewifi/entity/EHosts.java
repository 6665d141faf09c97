/*
 * Serializable contract for reading and replacing a list of EHost values.
 */
package ru.sp.ltewifi.entity;

import java.io.Serializable;
import java.util.List;

public interface EHosts extends Serializable{
    List<EHost> getHosts();
    void setHosts(List<EHost> hosts);
}
