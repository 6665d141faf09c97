/*
 * Marker interface with no methods, and implementing it only adds Serializable.
 */
package ru.sp.ltewifi.entity;

import java.io.Serializable;

public interface EHost extends Serializable{
}
