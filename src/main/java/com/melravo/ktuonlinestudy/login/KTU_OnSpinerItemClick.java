package com.melravo.ktuonlinestudy.login;

/**
 * SpinnerDialog's answer: the picked item and its position in the full list.
 */
public interface KTU_OnSpinerItemClick {
    void onClick(String item, int position);
}
