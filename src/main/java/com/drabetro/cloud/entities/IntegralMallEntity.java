package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The points mall as a member sees it: the member's points, the points rules, the exchange
 * statement and the goods by module.
 */
public class IntegralMallEntity implements Serializable {

    private int integral;
    private String statement;
    private List<RuleEntity> rules;
    private List<ModuleLoopEntity> modules;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public List<RuleEntity> getRules() {
        return rules;
    }

    public void setRules(List<RuleEntity> rules) {
        this.rules = rules;
    }

    public List<ModuleLoopEntity> getModules() {
        return modules;
    }

    public void setModules(List<ModuleLoopEntity> modules) {
        this.modules = modules;
    }
}
