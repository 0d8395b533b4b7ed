/*
 * Adds no fields or methods; everything comes from the inherited bean.
 */
package com.norsatia.sportTeamApp.bean;

public class NorsatiaOfferCategoryBean extends Bean
{
}
