return c*0.7+0.2;
