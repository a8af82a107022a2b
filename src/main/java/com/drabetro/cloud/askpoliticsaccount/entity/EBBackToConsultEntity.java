package com.drabetro.cloud.askpoliticsaccount.entity;

/**
 * Event: the member asked to go back to the consult page after submitting a question.
 */
public class EBBackToConsultEntity {
}
