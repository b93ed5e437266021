/*
 * Coordinates plus an address, so distance methods accept single fixes or groups.
 */
package com.cydador.bean;

public interface IPositem {

    public double getX();

    public double getY();

    public void setAddress(String address);
    
    public String getAddress();
}
