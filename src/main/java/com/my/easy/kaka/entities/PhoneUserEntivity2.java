package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PhoneUserEntivity2 implements Serializable {
}
