/*
 * Serializable holder for an address-list reply: a result code and a list of entries. Each entry
 * has an id, name, phone, address and a selected flag, with a getter and setter for every field of
 * both classes. No constructors are declared, so every field starts as null, 0 or false until it
 * is set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBean implements Serializable {
    private int code;
    /**
     * Stays null until setAddressees runs; nothing here creates an empty list.
     */
    private List<AddresseesBean> addressees;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<AddresseesBean> getAddressees() {
        return addressees;
    }

    public void setAddressees(List<AddresseesBean> addressees) {
        this.addressees = addressees;
    }

    /**
     * Declared static, so an entry can be created and serialized without an outer AddressBean.
     */
    public static class AddresseesBean implements Serializable {
        /**
         * Each entry carries its own code, separate from the outer reply code.
         */
        private int code;
        private int id;
        private String name;
        private String phone;
        private String address;
        /**
         * Defaults to false; within this class only setSelected changes it.
         */
        private boolean selected;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
