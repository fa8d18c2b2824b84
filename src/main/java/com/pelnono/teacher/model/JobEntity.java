/*
 * Declares a model type that holds no fields or behaviour.
 */
package com.pelnono.teacher.model;

public class JobEntity {
}
