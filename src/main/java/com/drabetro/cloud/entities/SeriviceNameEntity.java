package com.drabetro.cloud.entities;

/**
 * A service type of the services page: a category with its services.
 */
public class SeriviceNameEntity extends ServiceNameEntity {
}
