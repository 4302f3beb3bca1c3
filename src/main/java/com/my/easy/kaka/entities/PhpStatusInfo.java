/*
 * An empty Serializable type that declares no fields or methods.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PhpStatusInfo implements Serializable {
}
