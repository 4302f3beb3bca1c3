/*
 * An empty Serializable type that declares no fields or methods.
 */
package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class SendCircleVideoEntivity implements Serializable {
}
