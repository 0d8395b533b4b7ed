/*
 * Records one link between an offer, given by norsatiaOfferId, and a model named by model and
 * modelId, together with a redemption status string and a count. Each accessor reads or writes its
 * field unchanged.
 */
package com.norsatia.sportTeamApp.bean;

public class NorsatiaOfferConnectionBean extends Bean
{
    protected String norsatiaOfferId;
    protected String model;
    protected String modelId;
    protected String redemptionStatus;
    /**
     * Reads as 0 until set. Nothing in this class increments it or keeps it in step with
     * redemptionStatus.
     */
    protected int redemptionCount;

    public String getModel()
    {
        return model;
    }

    public String getModelId()
    {
        return modelId;
    }

    public int getRedemptionCount()
    {
        return redemptionCount;
    }

    public String getRedemptionStatus()
    {
        return redemptionStatus;
    }

    public String getNorsatiaOfferId()
    {
        return norsatiaOfferId;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setModelId(String modelId)
    {
        this.modelId = modelId;
    }

    public void setRedemptionCount(int redemptionCount)
    {
        this.redemptionCount = redemptionCount;
    }

    public void setRedemptionStatus(String redemptionStatus)
    {
        this.redemptionStatus = redemptionStatus;
    }

    public void setNorsatiaOfferId(String norsatiaOfferId)
    {
        this.norsatiaOfferId = norsatiaOfferId;
    }
}
