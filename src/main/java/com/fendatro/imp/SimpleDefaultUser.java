package com.fendatro.imp;

import com.fendatro.UserAdapter;

public class SimpleDefaultUser extends UserAdapter {
}
