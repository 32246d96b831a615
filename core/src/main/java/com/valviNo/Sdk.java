/*
 * Base for platform SDK hooks: subclasses must supply banner removal, banner adding and star
 * rating; every other hook does nothing by default.
 */
package com.valviNo;

/**
 * Description:Sdk的一些调用接口抽象<br>
 **/
public abstract class Sdk {

	public void startGame() {
	}

    public void initTomGetGreet(){}
    public void initTomJ2meGetGreet(){}
    public void removeTomGreet(){}


	public void addAdvPro(int type) {
	}

	public abstract void autoRemoveAdv();

	public abstract void openSetStar();

	public abstract void addAdv();

   public void upScores(int scores){
	   
   }
}
